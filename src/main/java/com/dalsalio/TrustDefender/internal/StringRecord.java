/*
 * Mutable holder for six optional strings, all of them null until a caller assigns a value; it has
 * no behavior of its own.
 */
package com.dalsalio.TrustDefender.internal;

final class StringRecord
{
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;

    public StringRecord()
    {
        first = null;
        second = null;
        third = null;
        fourth = null;
        fifth = null;
        sixth = null;
    }
}
