/*
 * Holds the text, link and two bitmaps that describe one ad. A Builder collects the values through
 * chained setters, and the private constructor copies them into final fields. Each getter returns
 * the stored reference, so a field that was never set on the Builder reads back as null.
 */
package com.norlanex.mdt.config;

import android.graphics.Bitmap;

/** Immutable ad creative, built with {@link Builder}. */
public final class AdCreative {
	private final String name;
	private final String summary;
	private final String link;
	private final Bitmap icon;
	private final Bitmap banner;

	private AdCreative(Builder b) {
		name = b.name;
		summary = b.summary;
		link = b.link;
		icon = b.icon;
		banner = b.banner;
	}

	/**
	 * This package-private path reaches the private constructor, and the byte argument is ignored.
	 */
	AdCreative(Builder b, byte unused) {
		this(b);
	}

	public final String getLink() {
		return link;
	}

	public final Bitmap getIcon() {
		return icon;
	}

	public final String getSummary() {
		return summary;
	}

	public final Bitmap getBanner() {
		return banner;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Each setter overwrites its field and returns the same Builder so that calls can chain, and a
	 * repeated call replaces the earlier value.
	 */
	public static class Builder {
		private Bitmap banner;
		private String summary;
		private String name;
		private String link;
		private Bitmap icon;

		public final Builder setName(String s) {
			name = s;
			return this;
		}

		public final Builder setIcon(Bitmap bitmap) {
			icon = bitmap;
			return this;
		}

		public final Builder setBanner(Bitmap bitmap) {
			banner = bitmap;
			return this;
		}

		public final Builder setLink(String s) {
			link = s;
			return this;
		}

		public final Builder setSummary(String s) {
			summary = s;
			return this;
		}
	}
}
