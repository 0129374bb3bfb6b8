/*
 * Plays the device's music list through one static MediaPlayer. The list is loaded when the
 * service is created and reloaded in the background on each start. Bound clients reach the
 * instance through onBind and call play, pause, playNext or playLast. Every track change goes
 * through playHelp, which resets the player, marks the Music entries selected and playing, posts a
 * Play event and saves the track ID. Completion advances to the next track. Audio focus changes
 * and SetAutoPauseOrPlay events pause playback and later resume it, using the isAutoPause flag.
 * mPlayer, mCurrentIndex and mLoopPreset are static, so they are shared by every instance of the
 * class.
 */
package im.autobot.drive.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quademex.autobot.view.drivenew.MusicPlayerEvent;
import com.quademex.autobot.view.drivenew.SharedPreferenceUtil;

import de.greenrobot.event.EventBus;

import im.autobot.drive.bean.Music;
import com.quademex.autobot.view.drivenew.MusicLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MusicPlayerService extends Service{

    /**
     * Created in onCreate; the null checks in isPlaying and the progress getters cover calls made
     * before that.
     */
    public static MediaPlayer mPlayer;
    public static int mCurrentIndex = -1;
    /**
     * Only 0 gives sequential order; any other value makes playNext and playLast pick a random
     * index.
     */
    public static int mLoopPreset = 0; // 播放模式：顺序播放(0)，随机播放(1)
    // 载入的音乐列表
    List<Music> mMusics = new ArrayList<Music>();
    /**
     * Stays -1 until playHelp first runs; play(int) returns early when the requested ID equals
     * this value.
     */
    int mCurrentID = -1;
    int mLastID;


    /**
     * True only while playback is paused by focus loss or a SetAutoPauseOrPlay event, so that only
     * those pauses are resumed automatically.
     */
    public boolean isAutoPause;
    private AudioManager mAm;
    private MyOnAudioFocusChangeListener mListener;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        initPlayer();
        initData(MusicLoader.loadMusic(this));
        EventBus.getDefault().register(this);

        mAm = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mListener = new MyOnAudioFocusChangeListener();
    }

    /**
     * Refills the existing list in place, so references returned by getPlayList see the new songs.
     * It then restores the selection to the saved last-played ID, falling back to the first song's
     * ID.
     */
    private void initData(List<Music> newMusics){
        mMusics.clear();
        mMusics.addAll(newMusics);
        System.out.println("=====mMusics.size()=1=" + mMusics.size() + "===2=" + newMusics.size());
        if(mMusics.size() > 0){
            mLastID = SharedPreferenceUtil.getLastPlayingMusicID();
            if(mLastID == -1)
                mLastID = getMusicIDBasedOnIndex(0);

            // If the saved ID is no longer in the list this yields -1, and no song is marked
            // selected.
            mCurrentIndex = getIndexBasedOnMusicID(mLastID, mMusics);
            if(mCurrentIndex > -1 && mCurrentIndex < mMusics.size()){
                mMusics.get(mCurrentIndex).setSelected(true);
                if(isPlaying())
                    mMusics.get(mCurrentIndex).setPlaying(true);
            }

            // 提示播放界面数据发生改变
            EventBus.getDefault().post(new MusicPlayerEvent.ChangeOfMusics());
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // 在后台重新载入音乐列表，数量有变化时刷新数据
        Observable.just(0).map(new Func1<Integer, List<Music>>() {
            @Override
            public List<Music> call(Integer i) {
                return MusicLoader.loadMusic(MusicPlayerService.this);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Music>>() {
            @Override
            public void call(List<Music> musicList) {
                // 只比较音乐数量，不再判断每一首歌曲是否改变
                if(musicList.size() != mMusics.size()) {
                    System.out.println("===========changeData" + musicList.size());
                    initData(musicList);
                }
            }
        });
        // A null intent counts as no autoplay. In sequential mode, playNext then starts the song
        // after the restored one: with index 2 in a 5-song list, it plays index 3.
        boolean isAutoPlay = intent != null && intent.getBooleanExtra("AUTOPLAY", false);
        if(isAutoPlay && !isPlaying())
            playNext();
    }

    /**
     * The result is only logged; callers go on to play whether or not focus was granted.
     */
    private void requestAudioFocus(){
        int result = mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            System.out.println("======requestAudioFocus successfully.");
        }else {
            System.out.println("======requestAudioFocus failed.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAm.abandonAudioFocus(mListener);
        EventBus.getDefault().unregister(this);
    }

    public void initPlayer(){
        //完成监听默认下一首
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });

        //出错回调
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                EventBus.getDefault().post(new MusicPlayerEvent.Error());
                return true;
            }
        });

    }

    /**
     * An out-of-range index falls back to the first song and sets mCurrentIndex to 0 as a side
     * effect; an empty list gives 0.
     */
    public int getCurrentPlayingSongID(){
        return getMusicIDBasedOnIndex(mCurrentIndex);
    }

    public boolean isPlaying(){
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    /**
     * 播放
     */
    private void playHelp() {
        try {
            // 停止播放
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // 将所有歌曲设定为非选中状态
            for(Music music : mMusics)
                music.setSelected(false);
            // With an empty list, the player is left stopped and nothing is selected.
            if(mMusics.size() == 0)
                return;
            mCurrentID = mMusics.get(mCurrentIndex).getId();
            // 使播放器进入初始状态
            mPlayer.reset();
            // setDataSource(String path) 设置要播放的内容
            String path = mMusics.get(mCurrentIndex).getUrl();
            System.out.println("=============="+ path);
            mPlayer.setDataSource(path);
            // 准备播放（缓冲）
            mPlayer.prepare();
            // 开始播放
            mPlayer.start();
            mMusics.get(mCurrentIndex).setSelected(true);
            mMusics.get(mCurrentIndex).setPlaying(true);
            EventBus.getDefault().post(new MusicPlayerEvent.Play(mCurrentID));
            // initData reads this saved ID on the next load to restore the selection.
            SharedPreferenceUtil.setLastPlayingMusicID(mCurrentID);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here (bad path, prepare error) skips to the next track as chosen by the
            // loop mode.
            playNext();
        }
    }

    /**
     * 播放指定音乐
     *
     * @param musicId
     *            要播放的音乐的ID
     */
    public void play(int musicId) {
        requestAudioFocus();
        // Focus is requested even when the ID is unchanged.
        if (mCurrentID == musicId) {// 播放的对象没变的操作
            return;
        }
        // 根据音乐ID获取索引
        mCurrentIndex = getIndexBasedOnMusicID(musicId,mMusics);
        if(mCurrentIndex == -1)
            return;
        playHelp();
    }

    /**
     * 开始播放
     */
    public void play() {
        requestAudioFocus();
        // A positive duration with the position short of the end means a paused track, which
        // simply resumes. Otherwise (nothing loaded, or finished), playback restarts through
        // playHelp at index 0 if none was chosen.
        if (mPlayer.getDuration() > 0
                && mPlayer.getDuration() != mPlayer.getCurrentPosition()) {
            mPlayer.start();
        }
        else {
            if(mCurrentIndex == -1)
                mCurrentIndex = 0;
            playHelp();
        }
        // get throws when the index is -1 or the list is empty; that exception is ignored.
        try{
            mMusics.get(mCurrentIndex).setPlaying(true);
        }catch(Exception e){

        }
    }

    /**
     * 暂停
     */
    public void pause() {
        mPlayer.pause();
        // Ignores the exception thrown when no valid index exists, as in play().
        try{
            mMusics.get(mCurrentIndex).setPlaying(false);
        }catch(Exception e){

        }
    }

    /**
     * 播放下一首歌曲
     */
    public void playNext() {
        requestAudioFocus();

        if(mLoopPreset==0){
            // 设定下一首要播放歌曲的索引
            if (mCurrentIndex >= mMusics.size() - 1) {
                mCurrentIndex = -1;
            }
            mCurrentIndex++;
            if (mCurrentIndex < mMusics.size())
                playHelp();
        }else {
            // 随机设定下一首要播放歌曲的索引
            mCurrentIndex = (int) Math.floor(Math.random()
                    * mMusics.size());
            if (mCurrentIndex < mMusics.size())
                playHelp();
        }

    }

    /**
     * 播放上一首歌曲
     */
    public void playLast() {
        requestAudioFocus();

        if(mLoopPreset==0){
            // 设定上一首要播放歌曲的索引
            if (mCurrentIndex <= 0) {
                mCurrentIndex = mMusics.size() - 1;
            } else {
                mCurrentIndex--;
            }
            if (mCurrentIndex < mMusics.size())
                playHelp();
        }else {
            // 随机设定要播放歌曲的索引
            mCurrentIndex = (int) Math.floor(Math.random()
                    * mMusics.size());
            if (mCurrentIndex < mMusics.size())
                playHelp();
        }
    }

    /**
     * Returns the live list, so callers see the selected and playing flags change as playback
     * moves.
     */
    public List<Music> getPlayList(){
        return mMusics;
    }

    /**
     * Out-of-range indexes fall back to the first song and reset mCurrentIndex to 0.
     */
    private int getMusicIDBasedOnIndex(int index) {
        if(index > -1 && index < mMusics.size())
            return mMusics.get(index).getId();
        else {
            if (mMusics.size() > 0) {
                mCurrentIndex = 0;
                return mMusics.get(0).getId();
            } else
                return 0;
        }
    }

    /**
     * Linear search returning the first matching position, or -1 when the ID is absent.
     */
    public static int getIndexBasedOnMusicID(int musicID, List<Music> mMusics){
        for(int i = 0; i < mMusics.size(); i++){
            if(mMusics.get(i).getId() == musicID)
                return i;
        }
        return -1;
    }

    /**
     * Lets bound clients in the same process call the service's methods directly.
     */
    public class MusicBinder extends Binder {
        public MusicPlayerService getMusicPlayerService() {
            return MusicPlayerService.this;
        }
    }

    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener{

        @Override
        public void onAudioFocusChange(int focusChange) {
            System.out.println("=====focusChange=" + focusChange);
            // AUDIOFOCUS_GAIN is 1 and every loss code is negative, so this branch handles
            // permanent, transient and duck-able losses alike.
            if(focusChange < AudioManager.AUDIOFOCUS_GAIN){
                if(isPlaying()){
                    isAutoPause = true;
                    pause();
                    EventBus.getDefault().post(new MusicPlayerEvent.Play(mCurrentID));
                }
                // After a permanent loss, the flag is cleared, so regaining focus does not resume
                // playback.
                if(focusChange == AudioManager.AUDIOFOCUS_LOSS){
                    mAm.abandonAudioFocus(mListener);
                    isAutoPause = false;
                }
            } else{
                if(!isPlaying() && isAutoPause){
                    isAutoPause = false;
                    play();
                    EventBus.getDefault().post(new MusicPlayerEvent.Play(mCurrentID));
                }
            }
        }
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new MusicBinder();
    }

    /**
     * 播放进度，0~1
     */
    public float getPlayProcess(){
        if (mPlayer == null) {
            return 0f;
        }
        if (mPlayer.getDuration() > 0 && mPlayer.getDuration() != mPlayer.getCurrentPosition()) {
            return (mPlayer.getCurrentPosition() * 1f / mPlayer.getDuration());
        } else {
            return 0f;
        }
    }

    /**
     * 当前播放时间
     */
    public int getPlayCurrentPosition(){
        if (mPlayer == null) {
            return 0;
        }
        if (mPlayer.getDuration() > 0 && mPlayer.getDuration() != mPlayer.getCurrentPosition()) {
            return (mPlayer.getCurrentPosition());
        } else {
            return 0;
        }
    }

    public void setLoopMode(int playMode){
        mLoopPreset = playMode;
    }

    /**
     * A pause request sets the flag only if something was playing. A resume request always clears
     * it, so a second resume does nothing.
     */
    public void onEvent(MusicPlayerEvent.SetAutoPauseOrPlay event) {
        if (event.isAutoPause) {
            if (isPlaying()) {
                pause();
                isAutoPause = true;
                EventBus.getDefault().post(new MusicPlayerEvent.Play(mCurrentID));
            }
        } else {
            if (!isPlaying() && isAutoPause) {
                play();
                EventBus.getDefault().post(new MusicPlayerEvent.Play(mCurrentID));
            }
            isAutoPause = false;
        }
    }
}
