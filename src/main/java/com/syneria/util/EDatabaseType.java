/*
 * Database kinds whose toString gives the numeric code, such as "2" for MySQL, matching
 * CommonType.
 */
package com.syneria.util;

public enum EDatabaseType {
    SQLServer(1), MySQL(2);
    
    private int nCode;
    
    private EDatabaseType(int _nCode) {
        nCode = _nCode;
        
    }

    @Override
    public String toString() {
        return String.valueOf(this.nCode);
    }
}
