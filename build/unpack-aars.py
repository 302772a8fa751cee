#!/usr/bin/env python3
"""Unpacks classes.jar (and libs/*.jar) of every .aar in AARS into CLASSES, keeping
META-INF/*.kotlin_module (Kotlin finds top-level library functions through them).
usage: unpack-aars.py AARS CLASSES"""
import io, os, sys, zipfile

aars, out = sys.argv[1], sys.argv[2]
names = sorted(n for n in os.listdir(aars) if n.endswith(".aar")) if os.path.isdir(aars) else []
stamp = os.path.join(out, ".unpacked-aars")
if os.path.exists(stamp) and open(stamp).read() == "\n".join(names):
    sys.exit(0)  # unpacked by an earlier build
for name in names:
    if not name.endswith(".aar"):
        continue
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        for inner in aar.namelist():
            if inner != "classes.jar" and not (inner.startswith("libs/") and inner.endswith(".jar")):
                continue
            with zipfile.ZipFile(io.BytesIO(aar.read(inner))) as jar:
                for entry in jar.infolist():
                    n = entry.filename
                    if entry.is_dir() or n == "META-INF/MANIFEST.MF" or n.endswith((".SF", ".RSA", ".DSA")):
                        continue
                    target = os.path.join(out, n)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as f:
                        f.write(jar.read(n))
os.makedirs(out, exist_ok=True)
with open(stamp, "w") as f:
    f.write("\n".join(names))
