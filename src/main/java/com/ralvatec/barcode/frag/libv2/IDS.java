/*
 * Declares eight distinct integer event ids, numbered consecutively from 0x65 to 0x6C, so each id
 * differs from the others.
 */
package com.ralvatec.barcode.frag.libv2;

/**
 * Constants for message ids.
 */
public interface IDS {
  /**
   * Event ids.
   */
  interface id {
    int decode = 0x65;
    int decode_failed = 0x66;
    int decode_succeeded = 0x67;
    int launch_product_query = 0x68;
    int quit = 0x69;
    int restart_preview = 0x6A;
    int return_scan_result = 0x6B;
    int capture_succeeded = 0x6C;
  }
}
