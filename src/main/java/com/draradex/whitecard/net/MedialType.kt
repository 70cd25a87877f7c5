/*
 * Shared OkHttp media types for JSON request bodies and multipart form uploads.
 */
package com.draradex.whitecard.net

import okhttp3.MediaType

class MedialType {
    companion object {
        val JSON_TYPE = MediaType.parse("application/json; charset=utf-8")

        val MULTIPART_FORM_DATA = MediaType.parse("multipart/form-data")
    }
}
