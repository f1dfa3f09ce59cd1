/*
 * A main-thread coroutine dispatcher that also supports Delay; HandlerWrapper is one subtype.
 */
package app.handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class ScheduledDispatcher : MainCoroutineDispatcher(), Delay
