/*
 * Four title codes with alias constants; MRS maps to R, while MS maps to S.
 */
package com.belranix.core.type;

public enum UserTitle {
    M,
    S,
    R,
    D;
    
    public final static UserTitle MR = M;
    public final static UserTitle MS = S;
    public final static UserTitle MRS = R;
    public final static UserTitle DR = D;
}
