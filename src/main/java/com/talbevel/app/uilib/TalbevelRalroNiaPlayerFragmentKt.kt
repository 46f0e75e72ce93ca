/*
 * Declares the argument keys that newInstance uses for its two strings.
 */
package com.talbevel.app.uilib

const val ARG_PARAM1 = "param1"
const val ARG_PARAM2 = "param2"
