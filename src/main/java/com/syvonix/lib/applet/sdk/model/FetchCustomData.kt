/*
 * Gson-mapped record of an applet's custom data, nesting source files, runtime domains, menu and
 * API entries.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and must be null-checked; extConfig stays a raw JsonObject with no
 * typed mapping.
 */
data class FetchCustomData(
    @SerializedName("detailDescription")
    val detailDescription: String?,
    @SerializedName("sourceFile")
    val sourceFile: List<FetchSourceFile>?,
    @SerializedName("versionDescription")
    val versionDescription: String?,
    @SerializedName("appRuntimeDomain")
    val appRuntimeDomain: FetchAppRuntimeDomain?,
    @SerializedName("menuInfo")
    val menuInfo: FetchMenuInfo?,
    @SerializedName("apiInfo")
    val apiInfo: List<FetchApi>?,
    @SerializedName("extConfig")
    val extConfig: JsonObject?
)
