// Replacement for PickTime (com.codbking.widget): which fields DatePickDialog lets the user pick
// (Y year, M month, D day, H hour, M minute; TYPE_ALL adds seconds).
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL, TYPE_YMDHM, TYPE_YMDH, TYPE_YMD, TYPE_HM
}
