/*
 * Callback interface for audio decoder status events; the only status it defines is end of file.
 */
package com.bribetix.audiocore;

public interface AudioDecoderModuleCallback
{
  void OnAudioDecoderStatus(AudioDecoderStatus status);
  
  public static enum AudioDecoderStatus
  {
    AudioDecoderStatus_eof;
  }
}
