/*
 * SQL script kinds numbered 1 to 7 as in CommonType; toString returns the number as text, so
 * ModifyView prints "6".
 */
package com.syneria.util;

public enum EScriptType {
    CreateDB(1), Accredit(2), CreateTable(3), ModifyTable(4), CreateView(5), ModifyView(6), InitValue(7);
    
    private int nCode;
    
    private EScriptType(int _nCode) {
        nCode = _nCode;
        
    }

    @Override
    public String toString() {
        return String.valueOf(this.nCode);
    }
}
