/*
 * Implements b by passing every a(String, int) call unchanged to d.access$4600 with the stored
 * target.
 */
package com.iflytek.common.a;

final class g
  implements b
{
  final d a;

  g(d target)
  {
    this.a = target;
  }

  @Override
  public final void a(String text, int value)
  {
    d.access$4600(this.a, text, value);
  }
}
