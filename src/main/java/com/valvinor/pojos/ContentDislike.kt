/*
 * Serializable type with no fields; its instances carry no data.
 */
package com.valvinor.pojos

import java.io.Serializable

class ContentDislike : Serializable
