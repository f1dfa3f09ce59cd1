package app.ads.loader

import kotlinx.coroutines.CoroutineScope

// 空Job占位协程块
val EmptyJobCoroutine: suspend CoroutineScope.() -> Unit = {}
