/*
 * Connection modes coded 1 to 3, matching CommonType's READ, WRITE and CREATE; toString yields
 * that code.
 */
package com.syneria.util;

/**
 * @Description:数据库连接类型类：只读，写，读写
 */
public enum EConnectionType {
    Read(1),Write(2), Create(3);
    
    private int nCode;
    
    private EConnectionType(int _nCode) {
        nCode = _nCode;
        
    }

    @Override
    public String toString() {
        return String.valueOf(this.nCode);
    }
}
