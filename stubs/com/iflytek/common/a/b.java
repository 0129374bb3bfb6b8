// Stand-in for a callback interface of the iFlytek speech SDK, which can't be had here: only
// what com.iflytek.common.a.g implements.
package com.iflytek.common.a;

interface b {

  void a(String text, int value);
}
