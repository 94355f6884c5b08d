#!/usr/bin/env python3
"""Writes the media files of the local server's data (stubs/server/data/files): plain solid-colour
PNG covers, icons, banners and creator heads, a placeholder preview MP4 (an ftyp box and an empty
mdat, no frames) and the zipped templates, each holding the config.json the editor reads.
Run once from this folder: python3 make-media.py"""
import json, os, struct, zipfile, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "files")


def png(name, rgb, w=48, h=64):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    row = b"\x00" + bytes(rgb) * w
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b"")
    with open(os.path.join(OUT, name), "wb") as f:
        f.write(data)


def mp4(name):
    ftyp = b"ftyp" + b"isom" + struct.pack(">I", 512) + b"isomiso2mp41"
    box = struct.pack(">I", 8 + len(ftyp) - 4) + ftyp
    mdat = struct.pack(">I", 8) + b"mdat"
    with open(os.path.join(OUT, name), "wb") as f:
        f.write(box + mdat)


def template(name, duration, slots):
    step = duration // slots
    config = {
        "path": "template.json", "supportedSize": 1, "fxType": 0, "duration": duration,
        "compositeWidth": 720, "compositeHeight": 1280,
        "slotList": [{"startTime": i * step, "endTime": (i + 1) * step, "slotNum": i, "ratio": 0.5625}
                     for i in range(slots)],
    }
    with zipfile.ZipFile(os.path.join(OUT, name), "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr("config.json", json.dumps(config, indent=1))


os.makedirs(OUT, exist_ok=True)
for n, rgb in {"cover_red": (220, 60, 70), "cover_blue": (60, 110, 220), "cover_green": (60, 180, 110),
               "cover_gold": (230, 180, 40), "cover_violet": (150, 80, 200), "cover_grey": (120, 120, 130)}.items():
    png(n + ".png", rgb)
for n, rgb in {"icon_love": (240, 90, 120), "icon_birthday": (250, 170, 60), "icon_travel": (70, 160, 230)}.items():
    png(n + ".png", rgb, 24, 24)
png("head_ana.png", (200, 150, 120), 24, 24)
png("head_ben.png", (90, 120, 150), 24, 24)
png("banner_new.png", (40, 170, 170), 96, 40)
png("banner_pro.png", (180, 140, 30), 96, 40)
png("banner_link.png", (200, 80, 140), 96, 40)
mp4("preview.mp4")
template("template_1clip.zip", 3000, 1)
template("template_2clips.zip", 6000, 2)
template("template_3clips.zip", 9000, 3)
