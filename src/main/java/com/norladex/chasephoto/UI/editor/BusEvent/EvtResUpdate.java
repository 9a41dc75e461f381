/*
 * Carries a resource update event as an integer status and a float progress, both set in the
 * constructor and only read afterwards.
 */
package com.norladex.chasephoto.UI.editor.BusEvent;

import java.io.Serializable;

public class EvtResUpdate implements Serializable {
  int status;
  float progress;

  public EvtResUpdate(int status, float progress) {
    this.status = status;
    this.progress = progress;
  }

  public int getStatus() {
    return status;
  }

  public float getProgress() {
    return progress;
  }


}
