/*
 * Serializable type with no fields, so its instances hold no data.
 */
package com.valvinor.pojos

import java.io.Serializable

class ContentVideoSize : Serializable
