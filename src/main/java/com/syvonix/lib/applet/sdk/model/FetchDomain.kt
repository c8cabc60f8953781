/*
 * Wraps the "domains" JSON list, which may be null.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

data class FetchDomain(@SerializedName("domains")val domains: List<String>?)
