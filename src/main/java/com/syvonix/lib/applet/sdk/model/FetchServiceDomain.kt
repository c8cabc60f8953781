/*
 * Groups service domain lists by use: download, request, socket and upload.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Each list maps from its same-named JSON key and may be null.
 */
data class FetchServiceDomain(
    @SerializedName("download") val download: List<String>?,
    @SerializedName("request") val request: List<String>?,
    @SerializedName("socket") val socket: List<String>?,
    @SerializedName("upload") val upload: List<String>?
)
