/*
 * Generic pair of an untyped target object and an untyped tag; the no-argument constructor leaves
 * both null.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

public class EvtBus_ {
  public EvtBus_(){}
  public EvtBus_(Object obj, Object tag) {
    this.TargetObj = obj;
    this.tag = tag;
  }
  public Object TargetObj;
  public Object tag;
}
