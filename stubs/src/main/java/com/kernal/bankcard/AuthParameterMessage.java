package com.kernal.bankcard;

/**
 * Stand-in for the Kernal (Wintone) bank-card OCR engine's AuthParameterMessage: the licence
 * parameters handed to AuthService.
 */
public class AuthParameterMessage {
    public String sn;
    public String datefile;
    public String devcode;
    public String authfile;
    public String versionfile;
    public String idtype;
    public String server;
}
