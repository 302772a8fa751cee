#!/usr/bin/env python3
"""Writes GEN/<package>/R.java (non-final ids) for the app's other packages and for the libraries,
as an Android build does: each R holds its own symbols only, with the values of the whole resource
table (SYMBOLS, aapt's R.txt of the app with its libraries). An app package (a line of PACKAGES)
holds the app's resources (those under RES, src/main/res); a library's
(a line "PACKAGE LIBDIR" of LIBS) the names of LIBDIR/R.txt, its aar's R.txt; a package that is
both holds both. A name the table lacks (its resource left out, see aar-res.py) is left out.
usage: r-classes.py SYMBOLS RES PACKAGES LIBS MAIN GEN   (MAIN: the manifest's package, which aapt
writes whole)"""
import os, re, sys
import xml.etree.ElementTree as ET

symbols, res, packages, libs, main, gen = sys.argv[1:]
ARRAYS = {"string-array", "integer-array", "array"}


def read(path):
    out = {}
    for line in open(path):
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
        if m:
            out[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return out


def app_names():
    """(type, name) of each symbol that aapt writes into R for the resources under res."""
    names = set()
    for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        type_ = folder.split("-")[0]
        for file in sorted(os.listdir(os.path.join(res, folder))):
            if type_ != "values":
                names.add((type_, file.split(".")[0]))
            if not file.endswith(".xml"):
                continue
            text = open(os.path.join(res, folder, file), encoding="utf-8").read()
            names.update(("id", n) for n in re.findall(r'"@\+id/(\w+)"', text))
            if type_ != "values":
                continue
            for element in ET.fromstring(text):
                name = element.get("name")
                if name is None or element.tag == "public":
                    continue
                if element.tag == "declare-styleable":
                    names.add(("styleable", name))
                    for attr in element.iter("attr"):
                        names.add(("styleable", name + "_" + attr.get("name").replace(":", "_")))
                        if ":" not in attr.get("name") and (attr.get("format") or len(attr)):
                            names.add(("attr", attr.get("name")))
                elif element.tag == "item":
                    names.add((element.get("type"), name))
                else:
                    names.add(("array" if element.tag in ARRAYS else element.tag, name.replace(".", "_")))
    return names


table = read(symbols)
app = app_names()
names = {}
for line in open(packages):
    if line.strip() and not line.startswith("#"):
        names.setdefault(line.strip(), set()).update(app)
for line in open(libs):
    package, lib = line.split()[:2]
    names.setdefault(package, set()).update(read(os.path.join(lib, "R.txt")))
names.pop(main, None)
missing = set()
for package, keys in sorted(names.items()):
    types = {}
    for key in sorted(keys):
        if key in table:
            types.setdefault(key[0], []).append(key[1])
        else:
            missing.add(key)
    lines = ["/* Written by build/r-classes.py from aapt's symbols. */", "", "package %s;" % package, "",
             "public final class R {"]
    for type_ in sorted(types):
        lines.append("    public static final class %s {" % type_)
        for name in types[type_]:
            kind, value = table[(type_, name)]
            if kind == "int[]":
                lines.append("        public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("        public static int %s=%s;" % (name, value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")
if missing:
    print("r-classes.py: %d names of the libraries' R.txt are in no resource here (left out, or of"
          " another version of a library), e.g. %s"
          % (len(missing), ", ".join("%s/%s" % k for k in sorted(missing)[:5])), file=sys.stderr)
