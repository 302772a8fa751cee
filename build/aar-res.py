#!/usr/bin/env python3
"""Unpacks R.txt and res/ of every .aar in AARS whose R.txt names resources into OUT/<aar> and prints
one line per library, "PACKAGE OUT/<aar>" (PACKAGE from the aar's AndroidManifest.xml), for
build/aapt.sh.
Debian's aapt (aapt1) reads the older resource format only, so the copies are brought to it:
- <id name="x"/> is written <item name="x" type="id"/>;
- <macro name="m">v</macro> (aapt2's, in material) is dropped and each @macro/m is replaced by v;
- a format given to an android: attr inside a declare-styleable (constraintlayout) is dropped: the
  framework defines those attrs;
- android:lStar (API 31), which core's ColorStateListItem declares, becomes a library attr named
  android_lStar: R keeps the field ColorStateListItem_android_lStar that core reads, whose value is
  then never set (the files that set android:lStar are left out, below);
- a fraction given as a <dimen> (material) is written <item type="dimen">;
- in layouts, an id that is named before the view that declares it (@id/x) is declared there
  (@+id/x): aapt1 reads a layout in one pass.
and the folders of LEFT_OUT (below) are left out.   usage: aar-res.py AARS OUT"""
import os, re, shutil, sys, zipfile

# Folders aapt1 or the framework it compiles against (framework-res.apk, API 29) can't read:
LEFT_OUT = {
    "material": ("color-v31", "values-v31", "values-v34"),  # android:lStar, @android:color/system_* (API 31, 34)
}

aars, out = sys.argv[1], sys.argv[2]
names = sorted(n for n in os.listdir(aars) if n.endswith(".aar")) if os.path.isdir(aars) else []
shutil.rmtree(out, ignore_errors=True)
for name in names:
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        entries = aar.namelist()
        # a library whose R.txt is empty has no R class that its code reads
        if "R.txt" not in entries or not aar.read("R.txt").strip():
            continue
        package = re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1)
        lib = os.path.join(out, name[:-len(".aar")])
        files = {"R.txt": aar.read("R.txt")}
        for entry in entries:
            parts = entry.split("/")
            if parts[0] != "res" or entry.endswith("/") or len(parts) != 3:
                continue
            if parts[1] in LEFT_OUT.get(name.rsplit("-", 1)[0], ()):
                continue
            files[entry] = aar.read(entry)
        macros = {}
        for entry, data in files.items():
            if entry.startswith("res/values") and b"<macro" in data:
                text = data.decode()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                files[entry] = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text).encode()
        for entry, data in files.items():
            if entry.startswith("res/") and entry.endswith(".xml"):
                text = data.decode()
                if macros and "@macro/" in text:
                    while "@macro/" in text:
                        text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
                if entry.startswith("res/values"):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
                elif entry.startswith("res/layout"):
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode()
            target = os.path.join(lib, entry)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(data)
        print(package, lib)
