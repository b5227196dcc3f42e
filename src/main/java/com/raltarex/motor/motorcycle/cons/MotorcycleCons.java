package com.raltarex.motor.motorcycle.cons;

/**
 * Constants of the vehicle tab.
 */
public class MotorcycleCons {
    /**
     * Which of the home tab's status blocks span the whole row, by the number of blocks (row n-1
     * for n blocks): they sit two to a row, and with an odd count the first one takes a row alone.
     */
    public static final boolean[][] BLOCK_FULL_FLAGS = {
            {true},
            {false, false},
            {true, false, false},
            {false, false, false, false},
            {true, false, false, false, false},
            {false, false, false, false, false, false},
    };
}
