#!/usr/bin/env python3
"""Unpacks classes.jar (and libs/*.jar) of every .aar in AARS into CLASSES, keeping
META-INF/*.kotlin_module (Kotlin finds top-level library functions through them).
usage: unpack-aars.py AARS CLASSES"""
import io, os, sys, zipfile

aars, out = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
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
