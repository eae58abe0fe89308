package com.pelroza.police.android.ovs.resources;

public final class R {
  private R() {}

  public static final class xml {
    public static final int net_config = 2132082690;

    private xml() {}
  }
}
