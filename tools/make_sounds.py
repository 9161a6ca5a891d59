#!/usr/bin/env python3
"""Makes the placeholder sounds SoundManager asks for: src/main/assets/noises/<name>.mid.

Each file is a one-note standard MIDI file (format 0, one track), which Android's MediaPlayer
plays. Run from the project root:  python3 tools/make_sounds.py
"""
import os
import struct

OUT_DIR = "src/main/assets/noises"
DIVISION = 96          # ticks per quarter note
TEMPO = 500000         # microseconds per quarter note (120 bpm)

# name: (General MIDI program, note, note ticks, silent ticks after the note)
SOUNDS = {
    "menu":          (48, 60, 192, 96),   # strings, looped menu music
    "death":         (57, 43, 96, 0),     # trombone, low
    "victory":       (56, 72, 96, 0),     # trumpet, high
    "level_1_3_5":   (29, 52, 192, 96),   # level music, looped
    "level_2_4_6":   (30, 57, 192, 96),
    "level_7_10_16": (38, 50, 192, 96),
    "button":        (115, 76, 12, 0),    # wood block click
    "fireball":      (127, 60, 24, 0),    # gunshot
}


def varlen(n):
    """MIDI variable-length quantity."""
    out = [n & 0x7F]
    n >>= 7
    while n:
        out.insert(0, (n & 0x7F) | 0x80)
        n >>= 7
    return bytes(out)


def midi(program, note, length, rest):
    track = (b"\x00\xFF\x51\x03" + TEMPO.to_bytes(3, "big")
             + b"\x00" + bytes([0xC0, program])
             + b"\x00" + bytes([0x90, note, 100])
             + varlen(length) + bytes([0x80, note, 64])
             + varlen(rest) + b"\xFF\x2F\x00")
    return (b"MThd" + struct.pack(">IHHH", 6, 0, 1, DIVISION)
            + b"MTrk" + struct.pack(">I", len(track)) + track)


def main():
    os.makedirs(OUT_DIR, exist_ok=True)
    for name, args in SOUNDS.items():
        with open(os.path.join(OUT_DIR, name + ".mid"), "wb") as f:
            f.write(midi(*args))


if __name__ == "__main__":
    main()
