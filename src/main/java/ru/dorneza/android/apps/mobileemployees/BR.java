/*
 * Maps each bindable property name to a fixed int id, so code can refer to a property by number;
 * ids run from 0 to 17, with the names in alphabetical order.
 */
package ru.dorneza.android.apps.mobileemployees;

public class BR {
  /**
   * _all holds 0, so the named properties start at 1.
   */
  public static final int _all = 0;

  public static final int address = 1;

  public static final int checked = 2;

  public static final int clickable = 3;

  public static final int customer = 4;

  public static final int distance = 5;

  public static final int drawable = 6;

  public static final int hint = 7;

  public static final int icon = 8;

  public static final int itemCounterVisibility = 9;

  public static final int onClick = 10;

  public static final int subscriber = 11;

  public static final int subtitle = 12;

  public static final int text = 13;

  public static final int title = 14;

  public static final int viewModel = 15;

  public static final int visibility = 16;

  public static final int visible = 17;
}
