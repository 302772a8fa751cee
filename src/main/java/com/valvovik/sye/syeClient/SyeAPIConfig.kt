package com.valvovik.sye.syeClient

/** Settings given to [SyeAPI.setup]. */
class SyeAPIConfig
