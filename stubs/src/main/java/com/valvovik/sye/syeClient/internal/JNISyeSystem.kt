// Stand-in for the live player library's native view of a system.
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.SyeSystem

class JNISyeSystem(val syeSystem: SyeSystem)
