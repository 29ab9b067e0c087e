package com.github.teltevan.main;

public class GenerationMain {

    /**
     * Intentionally empty entry point.
     */
    public static void main(String[] args) {
    }
}
