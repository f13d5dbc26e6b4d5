/*
 * Bundles a Handler, a message what code and a user object to pass into request methods; the
 * Handler is held only weakly, so getHandler returns null once it has been collected.
 */
package com.bribetix.library;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class HandlerWrap
{
  Object userObj;
  WeakReference<Handler> refH;
  int what;

  public HandlerWrap(Handler h, int what, Object obj)
  {
    this.refH = new WeakReference<Handler>(h);
    this.what = what;
    this.userObj = obj;
  }

  public Handler getHandler()
  {
    return this.refH == null ? null : this.refH.get();
  }

  public int getWhat()
  {
    return this.what;
  }

  public Object getObject()
  {
    return this.userObj;
  }
}
