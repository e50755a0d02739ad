/*
 * Stores itself as the static instance and creates preferences from AppPreferences.factory before
 * running the superclass onCreate.
 */
package com.peltezo.barge.controller;

public final class BargeApplication_
  extends BargeApplication
{

  private static BargeApplication instance;

  private void initComponents() {
    preferences = AppPreferences.factory.create(this);
  }

  @Override
  public void onCreate() {
    instance = this;
    initComponents();
    super.onCreate();
  }

}
