/*
 * Serializable type with no fields; instances carry no data of their own.
 */
package com.valvinor.pojos

import java.io.Serializable

class ContentSource : Serializable
