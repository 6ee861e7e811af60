/*
 * Serializable type that declares no fields, so it holds no data.
 */
package com.valvinor.pojos

import java.io.Serializable

class ContentPictureTag : Serializable
