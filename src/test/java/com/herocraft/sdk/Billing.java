package com.herocraft.sdk;

/** For tests only: switches the billing stand-in (YourCraftProfile) to answering paid. */
public class Billing {
    public static void setPaid() {
        YourCraftProfile.paid = true;
    }
}
