/* Stand-in for the photo-filter library's native half (libNativeImageProcessor), which cannot
   load on this host: an empty library, so System.loadLibrary("NativeImageProcessor") passes. */
