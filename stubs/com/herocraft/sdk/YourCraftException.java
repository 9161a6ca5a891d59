// Stand-in for the publisher's SDK class com.herocraft.sdk.YourCraftException: the error of the
// SDK's online service (YourCraft), which is off here.
package com.herocraft.sdk;

public class YourCraftException extends Exception {

    public YourCraftException() {
        super();
    }

    public YourCraftException(String message) {
        super(message);
    }
}
