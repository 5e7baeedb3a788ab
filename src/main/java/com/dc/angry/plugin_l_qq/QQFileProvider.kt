/*
 * A FileProvider subclass with no changes of its own.
 */
package com.dc.angry.plugin_l_qq

import androidx.core.content.FileProvider

class QQFileProvider : FileProvider()
