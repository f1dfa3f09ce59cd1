package util

import app.balance.util.AdLog

/** Shows this text in a short toast. */
fun String.showToast() = AdLog.showToast(this)
