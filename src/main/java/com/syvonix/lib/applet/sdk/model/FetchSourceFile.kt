/*
 * Describes one applet source file: name, URL, MD5, base pack version, sub-packages and package
 * configuration.
 */
package com.syvonix.lib.applet.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; packages and packageConfig nest further models.
 */
data class FetchSourceFile(
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("fileMd5")
    val fileMd5: String?,
    @SerializedName("basicPackVer")
    val basicPackVer: String?,
    @SerializedName("packages")
    val packages: List<FetchPackage>?,
    @SerializedName("packageConfig")
    val packageConfig: FetchPackageConfig?
)
