/*
 * Builds a URL string by appending optional query parameters in the order they are called; each
 * with method skips a null value and returns the builder for chaining.
 */
package app.youtube.data;

public class UrlBuilder {
	private boolean hasParams = false;
	private StringBuilder url;
	
	/**
	 * Pass hasParams as true when the base URL already carries a query.
	 */
	public UrlBuilder(String url, boolean hasParams) {
		this.url = new StringBuilder(url);
		this.hasParams = hasParams;
	}
	
	public UrlBuilder(String url) {
		this.url = new StringBuilder(url);
	}

	public UrlBuilder withCursor(String cursor) {
		if (cursor != null) {
			appendParam("cursor=" + cursor);
		}
		return this;
	}
	
	public UrlBuilder withPageToken(String pageToken) {
		if (pageToken != null) {
			appendParam("pageToken=" + pageToken);
		}
		return this;
	}
	
	public UrlBuilder withKey(String apiKey) {
		if (apiKey != null) {
			appendParam("key=" + apiKey);
		}
		return this;
	}
	
	public UrlBuilder withOrder(String order) {
		if (order != null) {
			appendParam("order=" + order);
		}
		return this;
	}
	
	public String build() {
		return url.toString();
	}
	
	/**
	 * Puts ? before the first parameter and & before later ones, unless the URL already ends with
	 * ?. Example: base feed, then key k and order time, gives feed?key=k&order=time.
	 */
	public void appendParam(String param) {
		if (!hasParams) {
			url.append("?" + param);
			hasParams = true;
		}
		else {
			// don't use & for the first param
			if (url.charAt(url.length() - 1) != '?') {
				url.append("&" + param);
			}
			else {
				url.append(param);
			}
		}
	}
}
