/*
 * Banner subtype of CustomAdEvent that adds no members of its own.
 */
package com.norlanex.mdt.mediation;

public abstract class CustomBannerEvent extends CustomAdEvent {
}
