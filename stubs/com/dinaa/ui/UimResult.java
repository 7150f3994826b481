// Stand-in for the host framework's result of a user interface operation (com.dinaa.ui.UimResult).
package com.dinaa.ui;

public class UimResult {
}
