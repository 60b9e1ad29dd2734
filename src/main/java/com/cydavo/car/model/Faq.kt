/*
 * Holds one FAQ entry; only the title is required, other fields nullable.
 */
package com.cydavo.car.model

class Faq(
    val id: String?,
    val title: String,
    val text: String?,
    val moreInfoUrl: String?
)
