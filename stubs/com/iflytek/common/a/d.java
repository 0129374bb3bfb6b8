// Stand-in for a class of the iFlytek speech SDK, which can't be had here: it keeps the last
// text and value that a forwarding callback (g) hands to it.
package com.iflytek.common.a;

class d {

  String text;
  int value;

  static void access$4600(d target, String text, int value) {
    target.text = text;
    target.value = value;
  }
}
