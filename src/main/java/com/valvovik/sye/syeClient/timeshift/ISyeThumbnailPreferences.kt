package com.valvovik.sye.syeClient.timeshift

/** How players fetch and keep stream thumbnails. */
interface ISyeThumbnailPreferences
