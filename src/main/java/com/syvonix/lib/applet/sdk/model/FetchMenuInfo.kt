/*
 * Wraps the menu's item list under the "list" key, which may be null.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

data class FetchMenuInfo(
        @SerializedName("list")
        val list: List<FetchMenuInfoItem>?)
