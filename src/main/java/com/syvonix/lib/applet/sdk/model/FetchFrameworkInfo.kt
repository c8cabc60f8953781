/*
 * Framework record; every field has a default, strings empty and sequence -1, so it builds with no
 * arguments.
 */
package com.syvonix.lib.applet.sdk.model

data class FetchFrameworkInfo(
        val sdkVer: String = "",
        val sdkPlat: String = "",
        val version: String = "",
        val downUrl: String = "",
        val downMd5: String = "",
        val sequence: Int = -1
)
