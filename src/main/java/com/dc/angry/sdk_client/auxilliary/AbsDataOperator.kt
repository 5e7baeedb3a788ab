package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.config.DataOperateConfig

/** A step of the send / receive chain (compress, encrypt, ...) with its config. */
abstract class AbsDataOperator(val config: DataOperateConfig) : IDataOperator
